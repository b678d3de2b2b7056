// Stand-in for the platform (ENOVIA / 3DEXPERIENCE): a securitycontext of the store and its "role".
package com.matrixone.vplm.posbusinessmodel;

import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MqlUtil;

import matrix.db.Context;

public class SecurityContext
{
    private final String role;

    private SecurityContext(String role)
    {
        this.role = role;
    }

    // Throws FrameworkException unless the security context exists
    public static SecurityContext getSecurityContext(Context context, String name) throws FrameworkException
    {
        return new SecurityContext(MqlUtil.mqlCommand(context, "print securitycontext $1 select role dump", new String[] { name }));
    }

    public Role getRole(Context context)
    {
        return new Role(role);
    }
}
