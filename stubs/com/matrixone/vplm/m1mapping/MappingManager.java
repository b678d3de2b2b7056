// Stand-in for the platform (ENOVIA / 3DEXPERIENCE): maps a plmtype by its "m1type" or "m1relationship" field.
package com.matrixone.vplm.m1mapping;

import com.dassault_systemes.vplmcoredictionaryinterfaces.IVPLMCoreDictionary;
import com.dassault_systemes.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryType;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MqlUtil;

import matrix.db.Context;

public class MappingManager
{
    public static MappingManager getMappingManager(IVPLMCoreDictionary dictionary)
    {
        return new MappingManager();
    }

    // Host setting: instances are mapped as relationships (pattern 2) unless the system property
    // vplm.newInstanceMapping is false, then as relationship interfaces (pattern 3)
    public static boolean newInstanceMapping()
    {
        return !"false".equals(System.getProperty("vplm.newInstanceMapping"));
    }

    // null where the type has no mapping
    public Mapping getEntityMapping(Context context, IVPLMCoreDictionaryType type) throws FrameworkException
    {
        String[] name = { type.getName() };
        String m1Type = MqlUtil.mqlCommand(context, "print plmtype $1 select m1type dump", name);
        if (!m1Type.isEmpty()) {
            return new Mapping_VPLM_CLASS(m1Type);
        }
        String m1Relationship = MqlUtil.mqlCommand(context, "print plmtype $1 select m1relationship dump", name);
        if (m1Relationship.isEmpty()) {
            return null;
        }
        return newInstanceMapping() ? new Mapping_VPLM_REL(m1Relationship) : new Mapping_VPLM_REL_ITF(m1Relationship);
    }
}
