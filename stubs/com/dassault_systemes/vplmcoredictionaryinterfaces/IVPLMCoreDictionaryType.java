// Stand-in for the platform (ENOVIA / 3DEXPERIENCE): a type of the VPLM dictionary; its core type may be null.
package com.dassault_systemes.vplmcoredictionaryinterfaces;

public interface IVPLMCoreDictionaryType
{
    String getName();

    String getCoreType();
}
