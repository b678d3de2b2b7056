// Stand-in for the platform (ENOVIA / 3DEXPERIENCE): how a VPLM type is mapped onto the M1 schema.
// Patterns: 0 a business type, 2 a relationship, 3 a relationship interface.
package com.matrixone.vplm.m1mapping;

public abstract class Mapping
{
    private final int pattern;
    final String m1Name;

    Mapping(int pattern, String m1Name)
    {
        this.pattern = pattern;
        this.m1Name = m1Name;
    }

    public int getPattern()
    {
        return pattern;
    }

    public String toString()
    {
        return "pattern " + pattern + " -> " + m1Name;
    }
}
