// Stand-in for the platform (ENOVIA / 3DEXPERIENCE): whether the context user's person has "localadmin true".
package com.dassault_systemes.vplmposadministrationui.uiutil;

import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MqlUtil;

import matrix.db.Context;

public class AdminUtilities
{
    public static boolean isLocalAdmin(Context context) throws FrameworkException
    {
        return Boolean.parseBoolean(MqlUtil.mqlCommand(context, "print person $1 select localadmin dump", new String[] { context.getUser() }));
    }
}
