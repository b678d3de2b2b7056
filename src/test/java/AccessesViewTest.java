/*
 * Checks the accesses view program's four tables (policies, rules, security commands and masks)
 * against the data HostTest loads. Each get*Names call builds the rows, and the matching
 * fill*Column reads them back from a packed objectList.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.matrixone.apps.domain.util.MapList;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AccessesViewTest extends HostTest
{
    final emxPLMOnlineAdminAccessesViewProgram_mxJPO accesses = new emxPLMOnlineAdminAccessesViewProgram_mxJPO(context, none);

    AccessesViewTest() throws Exception
    {
    }

    @BeforeEach
    void clear()
    {
        // polList is static and outlives each test. fillPolicyDescription is given no arguments,
        // so its answer rests on what getPolicyNames left here, and clearing keeps one test's
        // policies out of the next.
        emxPLMOnlineAdminAccessesViewProgram_mxJPO.polList.clear();
    }

    @Test
    void policiesTableListsEachPolicyOnceAndSkipsATypeWithNone() throws Exception
    {
        // T1 and "T 2" both have P.1; T3 has no policy
        MapList rows = accesses.getPolicyNames(context, charSet());
        // P.1 appears once though T1 and "T 2" both list it, in first-seen order from T1's
        // "P.1,P2"; its id encodes the dot as %2E.
        assertEquals(List.of("P.1 P%2E1", "P2 P2"), rows(rows));
        assertEquals(List.of("P.1", "P2"), emxPLMOnlineAdminAccessesViewProgram_mxJPO.fillPolicyColumn(context, args("objectList", rows)));
        assertEquals(List.of("Policy one", "Policy two"), emxPLMOnlineAdminAccessesViewProgram_mxJPO.fillPolicyDescription(context, none));
    }

    @Test
    void rulesTableListsOnlyVplmRules() throws Exception
    {
        MapList rows = accesses.getRuleNames(context, charSet());
        assertEquals(List.of("VPLM_R"), emxPLMOnlineAdminAccessesViewProgram_mxJPO.fillRuleColumn(context, args("objectList", rows)));
    }

    @Test
    void commandsTableLeavesMasksOut() throws Exception
    {
        // C2 has no mask field yet counts as a command, while K1 (mask true) goes only to the
        // masks table.
        MapList rows = accesses.getCommandNames(context, charSet());
        assertEquals(List.of("C1", "C2"), emxPLMOnlineAdminAccessesViewProgram_mxJPO.fillCommandColumn(context, args("objectList", rows)));
    }

    @Test
    void masksTableLeavesCommandsOut() throws Exception
    {
        MapList rows = accesses.getMaskNames(context, charSet());
        assertEquals(List.of("K1"), emxPLMOnlineAdminAccessesViewProgram_mxJPO.fillMaskColumn(context, args("objectList", rows)));
    }
}
