// Stand-in for the platform (ENOVIA / 3DEXPERIENCE): the rows of a table, one map each.
package com.matrixone.apps.domain.util;

import java.util.ArrayList;

public class MapList extends ArrayList
{
}
