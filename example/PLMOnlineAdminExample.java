// The start: plays the host's part (the platform's server and web UI) on the stand-in in stubs/.
// It connects a Context, sends each "add" line of a .mql file to the store, then calls every JPO job as the UI does
// and prints each screen. Usage: PLMOnlineAdminExample FILE.mql USER ROLE (ROLE is ctx::<security context>).
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.MqlUtil;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import matrix.db.Context;
import matrix.db.JPO;

public class PLMOnlineAdminExample
{
    // A table column function of a JPO
    interface Column
    {
        /**
         * The returned vector holds one value per row, in row order, because table pairs values
         * with rows by index.
         */
        Vector fill(Context context, String[] args) throws Exception;
    }

    /**
     * Expects three arguments in order: the .mql file path, the user and the role; fewer throws
     * ArrayIndexOutOfBoundsException before anything runs. The store must be filled before any
     * view object is built, since their getters read it.
     */
    public static void main(String[] argv) throws Exception
    {
        // The session is connected before the store is loaded and before any JPO receives it.
        Context context = new Context(argv[1], argv[2]);
        context.connect();
        String[] none = new String[0];
        for (String line : Files.readAllLines(Path.of(argv[0]))) {
            // Only lines beginning exactly with "add " are sent, so blank, comment or indented
            // lines are skipped; an add line whose last field has no value, such as "add policy P
            // state", has an even token count and makes mqlCommand throw, ending the run.
            if (line.startsWith("add ")) {
                MqlUtil.mqlCommand(context, line, none);
            }
        }
        // One packed map with the character set and language, reused by every name getter below.
        String[] charSet = args("charSet", "UTF-8", "languageStr", "en");

        emxPLMOnlineAdminAccessesViewProgram_mxJPO accesses = new emxPLMOnlineAdminAccessesViewProgram_mxJPO(context, none);
        table(context, "Accesses view: Policies", accesses.getPolicyNames(context, charSet),
            emxPLMOnlineAdminAccessesViewProgram_mxJPO::fillPolicyColumn, emxPLMOnlineAdminAccessesViewProgram_mxJPO::fillPolicyDescription);
        table(context, "Accesses view: Rules", accesses.getRuleNames(context, charSet), emxPLMOnlineAdminAccessesViewProgram_mxJPO::fillRuleColumn);
        table(context, "Accesses view: Commands", accesses.getCommandNames(context, charSet), emxPLMOnlineAdminAccessesViewProgram_mxJPO::fillCommandColumn);
        table(context, "Accesses view: Masks", accesses.getMaskNames(context, charSet), emxPLMOnlineAdminAccessesViewProgram_mxJPO::fillMaskColumn);

        emxPLMOnlineAdminModelViewProgram_mxJPO model = new emxPLMOnlineAdminModelViewProgram_mxJPO(context, none);
        table(context, "Model view: References", model.getReferenceNames(context, charSet),
            emxPLMOnlineAdminModelViewProgram_mxJPO::fillReferenceOrInstanceColumn, emxPLMOnlineAdminModelViewProgram_mxJPO::fillReferenceDescription);
        table(context, "Model view: Instances", model.getInstanceNames(context, charSet),
            emxPLMOnlineAdminModelViewProgram_mxJPO::fillReferenceOrInstanceColumn, emxPLMOnlineAdminModelViewProgram_mxJPO::fillInstanceDescription);

        emxPLMOnlineAdminPersonViewProgram_mxJPO person = new emxPLMOnlineAdminPersonViewProgram_mxJPO(context, none);
        // The person list is the newline-joined result of listing every person, in the order
        // added; with no persons it is an empty string.
        person.setPersonList(context, args("queryResult", MqlUtil.mqlCommand(context, "list person *", none)));
        table(context, "Person view: Persons", person.getPersonNames(context, charSet),
            emxPLMOnlineAdminPersonViewProgram_mxJPO::fillPersonColumn, emxPLMOnlineAdminPersonViewProgram_mxJPO::fillPersonFullName);
        // Each pick list is printed and then kept, because the rule lookup, the state lookup and
        // the chosen-list setters below reuse it.
        ArrayList policies = list("Person view: pick list of policies", person.getPolicyNames(context, none));
        ArrayList commands = list("Person view: pick list of commands", person.getCommandNames(context, none));
        ArrayList masks = list("Person view: pick list of masks", person.getMaskNames(context, none));
        ArrayList types = list("Person view: pick list of types", person.getReferenceNames(context, none));
        ArrayList relationships = list("Person view: pick list of relationships", person.getInstanceNames(context, none));
        // The rules are looked up from the picked relationships and printed as a further list,
        // while the states come from the picked policies.
        ArrayList rules = list("Person view: rules of the relationships",
            emxPLMOnlineAdminPersonViewProgram_mxJPO.getRulesFromRelations(context, args("relationList", relationships)));
        list("Person view: states of the policies", emxPLMOnlineAdminPersonViewProgram_mxJPO.getStates(context, args("policyList", policies)));
        // Each setter gets its pick list joined with commas, e.g. policies [P1, P2] give "P1,P2";
        // an empty list gives an empty pattern.
        person.setPolicyList(context, args("policyPattern", String.join(",", policies)));
        // With no column functions the table prints only "name (id)" for each row.
        table(context, "Person view: chosen policies", person.getPolicyNamesForTable(context, charSet));
        person.setCommandList(context, args("commandPattern", String.join(",", commands)));
        table(context, "Person view: chosen commands", person.getCommandNamesForTable(context, charSet));
        person.setMaskList(context, args("maskPattern", String.join(",", masks)));
        table(context, "Person view: chosen masks", person.getMaskNamesForTable(context, charSet));
        person.setTypeList(context, args("typePattern", String.join(",", types)));
        table(context, "Person view: chosen types", person.getTypeNamesForTable(context, charSet));
        person.setRelationshipList(context, args("relationshipPattern", String.join(",", relationships)));
        table(context, "Person view: chosen relationships", person.getRelationshipNamesForTable(context, charSet));
        person.setRuleList(context, args("rulePattern", String.join(",", rules)));
        table(context, "Person view: chosen rules", person.getRuleNamesForTable(context, charSet));

        VPLMPosAdminUIOptions_mxJPO options = new VPLMPosAdminUIOptions_mxJPO(context, none);
        System.out.println("== Access functions for " + argv[1] + " as " + argv[2] + " ==");
        System.out.println("isOneClickEnvironment: " + options.isOneClickEnvironment(context, none));
        System.out.println("isCustomerEnvironment: " + options.isCustomerEnvironment(context, none));
        System.out.println("isLocalAdmin: " + options.isLocalAdmin(context, none));
        System.out.println("isAdvancedCommandAvailable: " + new emxPLMOnlineAdmin_mxJPO(context, none).isAdvancedCommandAvailable(context, none));

        System.out.println("== mxMain ==");
        System.out.println("Accesses view: " + accesses.mxMain(context, none));
        System.out.println("Model view: " + model.mxMain(context, none));
        System.out.println("Person view: " + person.mxMain(context, none));
        System.out.println("UI options: " + options.mxMain(context, none));
        // Only the superclass name is printed; constructing the object is the whole check, and no
        // method of it is called.
        System.out.println("emxMultiOwnershipDetails loaded: " + new emxMultiOwnershipDetails_mxJPO(context, none).getClass().getSuperclass().getName());
    }

    // Packs a program map of keys and values as the UI hands it to a JPO
    static String[] args(Object... keysAndValues) throws Exception
    {
        HashMap programMap = new HashMap();
        // Keys and values alternate, so an odd count throws ArrayIndexOutOfBoundsException at the
        // last key; a repeated key keeps its last value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            programMap.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return JPO.packArgs(programMap);
    }

    // Prints a table's rows, "name (id)", then what each column function gives for that row
    static void table(Context context, String title, MapList rows, Column... columns) throws Exception
    {
        System.out.println("== " + title + " ==");
        List<Vector> values = new ArrayList<>();
        for (Column column : columns) {
            // Each column function runs once with the whole row list, not once per row, and its
            // vector is matched to rows by position.
            values.add(column.fill(context, args("objectList", rows)));
        }
        for (int i = 0; i < rows.size(); i++) {
            // Each row must be a HashMap; a row without "name" or "id" prints "null" in that
            // place.
            HashMap row = (HashMap) rows.get(i);
            StringBuilder line = new StringBuilder(row.get("name") + " (" + row.get("id") + ")");
            for (Vector value : values) {
                // A vector shorter than the row list leaves blank cells: with three rows and a
                // two-entry vector, the third row gets an empty cell.
                line.append(" | ").append(i < value.size() ? value.get(i) : "");
            }
            System.out.println(line);
        }
    }

    static ArrayList list(String title, ArrayList items)
    {
        System.out.println("== " + title + " ==");
        items.forEach(System.out::println);
        // Returns the same list it printed, so callers keep using it.
        return items;
    }
}
