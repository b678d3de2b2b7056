// Stand-in for the platform (ENOVIA / 3DEXPERIENCE): builds the VPLM dictionary from the store's plmtypes,
// one modeler per distinct "modeler" field, in first-seen order.
package com.dassault_systemes.vplmcoredictionaryinterfaces;

import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.jsystem.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VPLMCoreDictionaryFactory
{
    private record Modeler(String getName, List<IVPLMCoreDictionaryType> getTypes) implements IVPLMCoreDictionaryModeler {}

    private record Type(String getName, String getCoreType) implements IVPLMCoreDictionaryType {}

    public static VPLMCoreDictionaryFactory createInstance()
    {
        return new VPLMCoreDictionaryFactory();
    }

    public IVPLMCoreDictionary getDictionary() throws FrameworkException
    {
        Map<String, List<IVPLMCoreDictionaryType>> types = new LinkedHashMap<>();
        for (String name : StringUtils.split(MqlUtil.mqlCommand(null, "list plmtype *", null), "\n")) {
            if (!name.isEmpty()) {
                String coreType = field(name, "coretype");
                types.computeIfAbsent(field(name, "modeler"), k -> new ArrayList<>())
                    .add(new Type(name, coreType.isEmpty() ? null : coreType));
            }
        }
        List<IVPLMCoreDictionaryModeler> modelers = new ArrayList<>();
        types.forEach((modeler, modelerTypes) -> modelers.add(new Modeler(modeler, modelerTypes)));
        return () -> modelers;
    }

    private static String field(String plmtype, String field) throws FrameworkException
    {
        return MqlUtil.mqlCommand(null, "print plmtype $1 select " + field + " dump", new String[] { plmtype });
    }
}
