// Stand-in for the platform (ENOVIA / 3DEXPERIENCE): the context user's preferences, from the "uisolution" of its person.
package com.dassault_systemes.vplmposadministrationui.uiutil;

import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MqlUtil;

import matrix.db.Context;

public class PreferencesUtil
{
    public String getUserPreferredUISolution(Context context) throws FrameworkException
    {
        return MqlUtil.mqlCommand(context, "print person $1 select uisolution dump", new String[] { context.getUser() });
    }
}
