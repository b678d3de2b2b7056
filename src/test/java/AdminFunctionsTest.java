/*
 * Exercises the UI-option, local-admin and advanced-command checks for different persons and
 * security contexts, each opened through HostTest.connect. It also checks that each program's
 * mxMain answers 0 on a connected context and throws on one that was never connected.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import matrix.db.Context;

import org.junit.jupiter.api.Test;

// The access functions that decide whether a command is shown, mxMain, and the JPO that only loads
class AdminFunctionsTest extends HostTest
{
    final VPLMPosAdminUIOptions_mxJPO options = new VPLMPosAdminUIOptions_mxJPO(context, none);

    AdminFunctionsTest() throws Exception
    {
    }

    @Test
    void uiSolutionFunctionsFollowTheUsersPreference() throws Exception
    {
        // p1 is loaded with uisolution TEAM, which reads as a customer environment, not a
        // one-click one.
        assertFalse(options.isOneClickEnvironment(context, none));
        assertTrue(options.isCustomerEnvironment(context, none));
    }

    @Test
    void uiSolutionFunctionsForAPersonWithNoPreference() throws Exception
    {
        // p.2 has no uisolution field, so reading it gives an empty string and both answers flip.
        Context noPreference = connect("p.2", "ctx::Des.Ctx");
        assertTrue(options.isOneClickEnvironment(noPreference, none));
        assertFalse(options.isCustomerEnvironment(noPreference, none));
    }

    @Test
    void isLocalAdminAnswersTheInverseOfTheFlag() throws Exception
    {
        assertFalse(options.isLocalAdmin(context, none));
        // p1 has localadmin true and gets false; p.2 has no flag, which parses as false, and gets
        // true.
        assertTrue(options.isLocalAdmin(connect("p.2", "ctx::Des.Ctx"), none));
    }

    @Test
    void advancedCommandIsShownToTheAdminFamilyOnly() throws Exception
    {
        emxPLMOnlineAdmin_mxJPO admin = new emxPLMOnlineAdmin_mxJPO(context, none);
        assertTrue(admin.isAdvancedCommandAvailable(context, none));
        // Adm.Ctx leads to role Adm of family Admin and Des.Ctx to family Designer. Unknown.Ctx is
        // not in the store, whose lookup throws, yet the answer is false rather than an exception.
        assertFalse(admin.isAdvancedCommandAvailable(connect("p1", "ctx::Des.Ctx"), none));
        assertFalse(admin.isAdvancedCommandAvailable(connect("p1", "ctx::Unknown.Ctx"), none));
    }

    @Test
    void mxMainNeedsAConnectedContext() throws Exception
    {
        // Built without connect(), so isConnected() stays false.
        Context never = new Context("p1", "ctx::Adm.Ctx");
        emxPLMOnlineAdminAccessesViewProgram_mxJPO accesses = new emxPLMOnlineAdminAccessesViewProgram_mxJPO(context, none);
        emxPLMOnlineAdminModelViewProgram_mxJPO model = new emxPLMOnlineAdminModelViewProgram_mxJPO(context, none);
        emxPLMOnlineAdminPersonViewProgram_mxJPO person = new emxPLMOnlineAdminPersonViewProgram_mxJPO(context, none);
        assertEquals(List.of(0, 0, 0, 0),
            List.of(accesses.mxMain(context, none), model.mxMain(context, none), person.mxMain(context, none), options.mxMain(context, none)));
        assertThrows(Exception.class, () -> accesses.mxMain(never, none));
        assertThrows(Exception.class, () -> model.mxMain(never, none));
        assertThrows(Exception.class, () -> person.mxMain(never, none));
    }

    @Test
    void multiOwnershipDetailsLoadsThroughItsBase() throws Exception
    {
        assertInstanceOf(emxMultiOwnershipDetailsBase_mxJPO.class, new emxMultiOwnershipDetails_mxJPO(context, none));
    }
}
