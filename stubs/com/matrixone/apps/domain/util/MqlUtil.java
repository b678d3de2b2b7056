// Stand-in for the platform (ENOVIA / 3DEXPERIENCE): the server's one in-memory store of admin objects,
// filled by "add KIND NAME [FIELD VALUE]..." and read by the MQL forms that the JPOs send.
package com.matrixone.apps.domain.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import matrix.db.Context;

public class MqlUtil
{
    // kind -> name -> field -> value, each in the order added
    private static final Map<String, Map<String, Map<String, String>>> store = new LinkedHashMap<>();

    // A double-quoted token may hold spaces
    private static final Pattern TOKEN = Pattern.compile("\"([^\"]*)\"|(\\S+)");

    public static String mqlCommand(Context context, String command, String[] args) throws FrameworkException
    {
        List<String> t = new ArrayList<>();
        Matcher m = TOKEN.matcher(command);
        while (m.find()) {
            String token = m.group(1) != null ? m.group(1) : m.group(2);
            t.add(token.matches("\\$\\d+") ? args[Integer.parseInt(token.substring(1)) - 1] : token);
        }
        int n = t.size();
        String verb = n > 0 ? t.get(0) : "";

        if (verb.equals("add") && n >= 3 && n % 2 == 1) {
            Map<String, String> fields = new LinkedHashMap<>();
            for (int i = 3; i < n; i += 2) {
                fields.put(t.get(i), t.get(i + 1));
            }
            store.computeIfAbsent(t.get(1), k -> new LinkedHashMap<>()).put(t.get(2), fields);
            return "";
        }
        if (verb.equals("print") && n == 6 && t.get(3).equals("select") && t.get(5).equals("dump")) {
            return find(t.get(1), t.get(2)).getOrDefault(t.get(4), "");
        }
        if (verb.equals("print") && n == 3 && t.get(1).equals("rule")) {
            find("rule", t.get(2));
            List<String> relationships = new ArrayList<>();
            for (String relationship : names("relationship", "*")) {
                if (t.get(2).equals(find("relationship", relationship).get("rule"))) {
                    relationships.add(relationship);
                }
            }
            return "  Relationship Type: " + String.join(", ", relationships);
        }
        if (verb.equals("list") && (n == 3 || n == 7 && String.join(" ", t.subList(3, 6)).equals("select name dump"))) {
            return String.join("\n", names(t.get(1), t.get(2)));
        }
        throw new FrameworkException("unknown MQL command: " + command);
    }

    private static Map<String, String> find(String kind, String name) throws FrameworkException
    {
        Map<String, String> fields = store.getOrDefault(kind, Map.of()).get(name);
        if (fields == null) {
            throw new FrameworkException(kind + " '" + name + "' does not exist");
        }
        return fields;
    }

    // Names of the given kind matching a pattern where * stands for any text, in the order added
    private static List<String> names(String kind, String pattern)
    {
        String regex = ("\\Q" + pattern + "\\E").replace("*", "\\E.*\\Q");
        List<String> names = new ArrayList<>();
        for (String name : store.getOrDefault(kind, Map.of()).keySet()) {
            if (name.matches(regex)) {
                names.add(name);
            }
        }
        return names;
    }
}
