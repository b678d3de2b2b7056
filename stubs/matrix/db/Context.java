// Stand-in for the platform (ENOVIA / 3DEXPERIENCE): a session of a user under a role, e.g. "ctx::VPLMAdmin.Company".
package matrix.db;

public class Context
{
    private final String user;
    private final String role;
    private boolean connected;

    public Context(String user, String role)
    {
        this.user = user;
        this.role = role;
    }

    public void connect()
    {
        connected = true;
    }

    public boolean isConnected()
    {
        return connected;
    }

    public String getUser()
    {
        return user;
    }

    public String getRole()
    {
        return role;
    }
}
