// Stand-in for the platform (ENOVIA / 3DEXPERIENCE): an M1 schema name; toString() gives it.
package matrix.db;

public class RelationshipType
{
    private final String name;

    public RelationshipType(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }
}
