/*
 * Checks the person view program: each set*List call stores names from a packed pattern or query
 * result, and the matching table getters turn them into rows. The pick-list, state and rule
 * helpers read the loaded data directly.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.MqlUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class PersonViewTest extends HostTest
{
    final emxPLMOnlineAdminPersonViewProgram_mxJPO person = new emxPLMOnlineAdminPersonViewProgram_mxJPO(context, none);

    PersonViewTest() throws Exception
    {
    }

    @Test
    void personsTable() throws Exception
    {
        // "list person *" answers the names one per line, here "p1\np.2", which setPersonList
        // takes as its queryResult.
        person.setPersonList(context, args("queryResult", MqlUtil.mqlCommand(context, "list person *", none)));
        MapList rows = person.getPersonNames(context, charSet());
        assertEquals(List.of("p1 p1", "p.2 p%2E2"), rows(rows));
        assertEquals(List.of("p1", "p.2"), emxPLMOnlineAdminPersonViewProgram_mxJPO.fillPersonColumn(context, args("objectList", rows)));
        assertEquals(List.of("Person One", "Person Two"), emxPLMOnlineAdminPersonViewProgram_mxJPO.fillPersonFullName(context, none));
    }

    @Test
    void fullNameOfAnUnknownPersonIsSkipped() throws Exception
    {
        person.setPersonList(context, args("queryResult", "ghost\np.2"));
        // ghost is not in the store, where printing it throws; the name is dropped and the rest
        // still resolves.
        assertEquals(List.of("Person Two"), emxPLMOnlineAdminPersonViewProgram_mxJPO.fillPersonFullName(context, none));
    }

    @Test
    void chosenNamesTables() throws Exception
    {
        // Patterns are comma-separated names kept in the given order, so R.2 comes before R1 below
        // though R1 was loaded first; a name may hold a space, as "T 2" does.
        person.setPolicyList(context, args("policyPattern", "P.1,P2"));
        person.setCommandList(context, args("commandPattern", "C1"));
        person.setMaskList(context, args("maskPattern", "K1"));
        person.setTypeList(context, args("typePattern", "T 2"));
        person.setRelationshipList(context, args("relationshipPattern", "R.2,R1"));
        person.setRuleList(context, args("rulePattern", "VPLM_R"));
        assertEquals(List.of("P.1 P%2E1", "P2 P2"), rows(person.getPolicyNamesForTable(context, charSet())));
        assertEquals(List.of("C1 C1"), rows(person.getCommandNamesForTable(context, charSet())));
        assertEquals(List.of("K1 K1"), rows(person.getMaskNamesForTable(context, charSet())));
        assertEquals(List.of("T 2 T%202"), rows(person.getTypeNamesForTable(context, charSet())));
        assertEquals(List.of("R.2 R%2E2", "R1 R1"), rows(person.getRelationshipNamesForTable(context, charSet())));
        // The underscore is not alphanumeric, so the id encodes it as %5F.
        assertEquals(List.of("VPLM_R VPLM%5FR"), rows(person.getRuleNamesForTable(context, charSet())));
    }

    @Test
    void pickLists() throws Exception
    {
        assertEquals(List.of("P.1", "P2"), person.getPolicyNames(context, none));
        assertEquals(List.of("C1", "C2"), person.getCommandNames(context, none));
        assertEquals(List.of("K1"), person.getMaskNames(context, none));
        assertEquals(List.of("T1", "T 2", "T3"), person.getReferenceNames(context, none));
        assertEquals(List.of("R1", "R.2"), person.getInstanceNames(context, none));
    }

    @Test
    void policyPickListSkipsAnM1TypeThatTheSchemaLacks() throws Exception
    {
        // Ghost now maps onto M1 type Missing, which no type defines; the pick list must still
        // give only P.1 and P2.
        MqlUtil.mqlCommand(context, "add plmtype Ghost modeler M1 coretype PLMCoreReference m1type Missing", none);
        try {
            assertEquals(List.of("P.1", "P2"), person.getPolicyNames(context, none));
        } finally {
            // Re-adding Ghost with no fields replaces this version, restoring the data that other
            // tests expect.
            MqlUtil.mqlCommand(context, "add plmtype Ghost modeler M1", none);
        }
    }

    @Test
    void statesOfChosenPoliciesSkipAnUnknownPolicy() throws Exception
    {
        ArrayList policies = new ArrayList(List.of("P.1", "Unknown", "P2"));
        // States come as policy:state, policy by policy in the given order, with Unknown dropped.
        assertEquals(List.of("P.1:S1", "P.1:S2", "P2:S3"), emxPLMOnlineAdminPersonViewProgram_mxJPO.getStates(context, args("policyList", policies)));
    }

    @Test
    void rulesOfChosenRelationshipsLeaveOtherRulesOut() throws Exception
    {
        ArrayList relations = new ArrayList(List.of("R1"));
        // R1 carries rule VPLM_R; Other, the rule of R.2, is not chosen.
        assertEquals(List.of("VPLM_R"), emxPLMOnlineAdminPersonViewProgram_mxJPO.getRulesFromRelations(context, args("relationList", relations)));
    }
}
