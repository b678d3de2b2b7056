// Stand-in for the platform (ENOVIA / 3DEXPERIENCE): the VPLM dictionary, its modelers in first-seen order.
package com.dassault_systemes.vplmcoredictionaryinterfaces;

import java.util.List;

public interface IVPLMCoreDictionary
{
    List<IVPLMCoreDictionaryModeler> getModelers();
}
