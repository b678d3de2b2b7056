// Stand-in for the platform (ENOVIA / 3DEXPERIENCE): an instance type mapped onto an M1 relationship (pattern 2, new mapping).
package com.matrixone.vplm.m1mapping;

import matrix.db.RelationshipType;

public class Mapping_VPLM_REL extends Mapping
{
    Mapping_VPLM_REL(String m1Relationship)
    {
        super(2, m1Relationship);
    }

    public RelationshipType getM1Relationship()
    {
        return new RelationshipType(m1Name);
    }
}
