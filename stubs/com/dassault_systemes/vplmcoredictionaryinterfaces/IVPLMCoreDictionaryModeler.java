// Stand-in for the platform (ENOVIA / 3DEXPERIENCE): a modeler of the VPLM dictionary and its types.
package com.dassault_systemes.vplmcoredictionaryinterfaces;

import java.util.List;

public interface IVPLMCoreDictionaryModeler
{
    String getName();

    List<IVPLMCoreDictionaryType> getTypes();
}
