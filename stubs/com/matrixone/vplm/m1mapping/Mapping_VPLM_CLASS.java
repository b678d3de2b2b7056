// Stand-in for the platform (ENOVIA / 3DEXPERIENCE): a VPLM type mapped onto an M1 business type (pattern 0).
package com.matrixone.vplm.m1mapping;

import matrix.db.BusinessType;

public class Mapping_VPLM_CLASS extends Mapping
{
    Mapping_VPLM_CLASS(String m1Type)
    {
        super(0, m1Type);
    }

    public BusinessType getM1Type()
    {
        return new BusinessType(m1Name);
    }
}
