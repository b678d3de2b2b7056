// Stand-in for the platform (ENOVIA / 3DEXPERIENCE): an instance type mapped onto an M1 relationship
// through an interface (pattern 3, old mapping).
package com.matrixone.vplm.m1mapping;

import matrix.db.RelationshipType;

public class Mapping_VPLM_REL_ITF extends Mapping
{
    Mapping_VPLM_REL_ITF(String m1Relationship)
    {
        super(3, m1Relationship);
    }

    public RelationshipType getM1Relationship()
    {
        return new RelationshipType(m1Name);
    }
}
