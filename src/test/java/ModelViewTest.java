/*
 * Checks the model view program's reference and instance tables, built from the VPLM dictionary's
 * plmtypes mapped onto M1 types and relationships. It also checks that the instance rows stay the
 * same under either instance mapping.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.matrixone.apps.domain.util.MapList;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ModelViewTest extends HostTest
{
    final emxPLMOnlineAdminModelViewProgram_mxJPO model = new emxPLMOnlineAdminModelViewProgram_mxJPO(context, none);

    ModelViewTest() throws Exception
    {
    }

    @BeforeEach
    void clear()
    {
        // Both lists are static. The description fillers get no arguments and read what the
        // matching get*Names call left here.
        emxPLMOnlineAdminModelViewProgram_mxJPO.busTypes.clear();
        emxPLMOnlineAdminModelViewProgram_mxJPO.busRelationships.clear();
    }

    @Test
    void referencesTableGivesOneRowPerM1Type() throws Exception
    {
        // plmtypes A and B are both mapped onto T1
        MapList rows = model.getReferenceNames(context, charSet());
        // Modelers are walked in first-seen order, M1 then M2, giving T1 from A, then "T 2" from C
        // and T3 from D.
        assertEquals(List.of("T1 T1", "T 2 T%202", "T3 T3"), rows(rows));
        assertEquals(List.of("T1", "T 2", "T3"), emxPLMOnlineAdminModelViewProgram_mxJPO.fillReferenceOrInstanceColumn(context, args("objectList", rows)));
        assertEquals(List.of("Type one", "Type two", "No policy"), emxPLMOnlineAdminModelViewProgram_mxJPO.fillReferenceDescription(context, none));
    }

    @Test
    void instancesTableSkipsAPlmtypeWithNoCoreType() throws Exception
    {
        MapList rows = model.getInstanceNames(context, charSet());
        // E and F give R1 and R.2; NoCoreType's R3 is left out, and Ghost has no mapping at all.
        assertEquals(List.of("R1 R1", "R.2 R%2E2"), rows(rows));
        assertEquals(List.of("R1", "R.2"), emxPLMOnlineAdminModelViewProgram_mxJPO.fillReferenceOrInstanceColumn(context, args("objectList", rows)));
        assertEquals(List.of("Rel one", "Rel two"), emxPLMOnlineAdminModelViewProgram_mxJPO.fillInstanceDescription(context, none));
    }

    @Test
    void instancesTableUnderTheOldInstanceMapping() throws Exception
    {
        System.setProperty("vplm.newInstanceMapping", "false");
        try {
            assertEquals(List.of("R1 R1", "R.2 R%2E2"), rows(model.getInstanceNames(context, charSet())));
        } finally {
            System.clearProperty("vplm.newInstanceMapping");
        }
    }
}
