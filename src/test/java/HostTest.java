/*
 * Loads the shared admin data once per test class through the same MqlUtil.mqlCommand entry that
 * the programs read. It also gives subclasses helpers to open contexts, pack program arguments and
 * flatten table rows for comparison.
 */
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.MqlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.junit.jupiter.api.BeforeAll;

// Plays the host for the tests: one connected context and the data that every test reads.
// Adding the same object again replaces it, so each test class may load the data in any order.
abstract class HostTest
{
    static final String[] none = {};
    /**
     * Created when HostTest is first initialised and shared by every subclass: user p1 under
     * Adm.Ctx, already connected.
     */
    static final Context context = connect("p1", "ctx::Adm.Ctx");

    @BeforeAll
    static void load() throws Exception
    {
        // Each line is add, a kind, a name and then field/value pairs, so its token count must be
        // odd; a quoted token keeps its spaces, as in "T 2". Ghost and NoCoreType carry no
        // coretype, and NoCoreType maps onto R3, which is never added as a relationship.
        for (String line : new String[] {
                "add type T1 policy P.1,P2 description \"Type one\"",
                "add type \"T 2\" policy P.1 description \"Type two\"",
                "add type T3 description \"No policy\"",
                "add policy P.1 description \"Policy one\" state S1,S2",
                "add policy P2 description \"Policy two\" state S3",
                "add relationship R1 description \"Rel one\" rule VPLM_R",
                "add relationship R.2 description \"Rel two\" rule Other",
                "add rule VPLM_R",
                "add rule Other",
                "add plmtype A modeler M1 coretype PLMCoreReference m1type T1",
                "add plmtype B modeler M1 coretype PLMCoreReference m1type T1",
                "add plmtype C modeler M2 coretype PLMCoreReference m1type \"T 2\"",
                "add plmtype D modeler M2 coretype PLMCoreReference m1type T3",
                "add plmtype E modeler M1 coretype PLMCoreInstance m1relationship R1",
                "add plmtype F modeler M2 coretype PLMCoreRepInstance m1relationship R.2",
                "add plmtype NoCoreType modeler M2 m1relationship R3",
                "add plmtype Ghost modeler M1",
                "add securitycommand C1 mask false",
                "add securitycommand C2",
                "add securitycommand K1 mask true",
                "add role Adm family Admin",
                "add role Des family Designer",
                "add securitycontext Adm.Ctx role Adm",
                "add securitycontext Des.Ctx role Des",
                "add person p1 fullname \"Person One\" uisolution TEAM localadmin true",
                "add person p.2 fullname \"Person Two\"" }) {
            // A malformed line throws FrameworkException, which fails the whole class in
            // @BeforeAll.
            MqlUtil.mqlCommand(context, line, none);
        }
    }

    static Context connect(String user, String role)
    {
        // Connecting matters: mxMain rejects a Context that was never connected.
        Context connected = new Context(user, role);
        connected.connect();
        return connected;
    }

    // Packs a program map as the UI does
    static String[] args(Object... keysAndValues) throws Exception
    {
        return PLMOnlineAdminExample.args(keysAndValues);
    }

    static String[] charSet() throws Exception
    {
        return args("charSet", "UTF-8", "languageStr", "en");
    }

    // Each row as "name id"
    static List<String> rows(MapList rows)
    {
        List<String> result = new ArrayList<>();
        for (Object row : rows) {
            // A row {name=P.1, id=P%2E1} becomes "P.1 P%2E1"; a missing key prints as null.
            result.add(((Map) row).get("name") + " " + ((Map) row).get("id"));
        }
        return result;
    }
}
