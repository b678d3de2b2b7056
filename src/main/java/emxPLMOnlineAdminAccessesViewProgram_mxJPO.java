/*
 * Builds the row and column data for an admin view of security policies, VPLM rules, security
 * commands and masks. getPolicyNames walks every type of every dictionary modeler and keeps the
 * class-mapped ones. It asks MQL for the policies of each mapped business type and gathers the
 * distinct names in the static polList. fillPolicyDescription reads that same list, so it only has
 * data after getPolicyNames has run in this JVM. The rule, command and mask getters each return
 * one map per name. Each fill*Column copies the "name" of every row it is given.
 */
import com.dassault_systemes.vplmcoredictionaryinterfaces.IVPLMCoreDictionary;
import com.dassault_systemes.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryModeler;
import com.dassault_systemes.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryType;
import com.dassault_systemes.vplmcoredictionaryinterfaces.VPLMCoreDictionaryFactory;
import com.dassault_systemes.vplmsecurity.PLMSecurityCommand;
import com.matrixone.apps.domain.util.FrameworkUtil;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.jsystem.traces.CATIMonitor;
import com.matrixone.jsystem.traces.CATMonitorManager;
import com.matrixone.jsystem.util.StringUtils;
import com.matrixone.vplm.m1mapping.Mapping;
import com.matrixone.vplm.m1mapping.MappingManager;
import com.matrixone.vplm.m1mapping.Mapping_VPLM_CLASS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import matrix.db.BusinessType;
import matrix.db.Context;
import matrix.db.JPO;

public class emxPLMOnlineAdminAccessesViewProgram_mxJPO
{
  // Filled by getPolicyNames and read by fillPolicyDescription
  public static ArrayList polList = new ArrayList();

  /**
   * Trace monitor for the SecurityJPO category. Level 1 enables the entry and exit lines with
   * braces, and levels 2 and 3 enable per-modeler and per-type detail.
   */
  private static final CATIMonitor _trace = CATMonitorManager.get("SecurityJPO");

  public emxPLMOnlineAdminAccessesViewProgram_mxJPO(Context context, String[] args)
    throws Exception
  {
  }

  /**
   * Does no work beyond checking the connection: an unconnected context fails with an exception,
   * otherwise it returns 0.
   */
  public int mxMain(Context context, String[] args)
    throws Exception
  {
    if (!context.isConnected()) {
      throw new Exception("not supported on desktop client");
    }

    return 0;
  }

  /**
   * Returns one map per distinct policy, with "name" and an "id" made by encodeNonAlphaNumeric.
   * Policies are gathered from every business type that a dictionary type maps to by class.
   */
  public MapList getPolicyNames(Context context, String[] args)
    throws Exception
  {
    traceIn("AccessJPO.getPolicyNames()");
    MapList result = new MapList();
    try
    {
      // args must unpack to a HashMap; charSet is used only to encode each id, and a missing key
      // passes null.
      HashMap hmArguments = (HashMap)JPO.unpackArgs(args);
      String charSet = (String)hmArguments.get("charSet");

      ArrayList vecTypes = new ArrayList();
      IVPLMCoreDictionary dictionary = VPLMCoreDictionaryFactory.createInstance().getDictionary();
      List vecModelers = dictionary.getModelers();

      if (isTraceOn(2)) {
        trace("Number of modelers : " + vecModelers.size());
      }
      for (int i = 0; i < vecModelers.size(); i++) {
        IVPLMCoreDictionaryModeler modeler = (IVPLMCoreDictionaryModeler)vecModelers.get(i);
        List modelerTypes = modeler.getTypes();
        if (isTraceOn(2)) {
          trace("modeler [" + modeler.getName() + "], types: " + modelerTypes.size());
        }

        for (int j = 0; j < modelerTypes.size(); j++) {
          IVPLMCoreDictionaryType vplmType = (IVPLMCoreDictionaryType)modelerTypes.get(j);
          if (isTraceOn(3)) {
            trace(" > " + vplmType.getName());
          }
          vecTypes.add(vplmType);
        }
      }

      // Collect the distinct M1 business types of class-mapped (pattern 0) types
      ArrayList busTypes = new ArrayList();
      MappingManager mappingManager = MappingManager.getMappingManager(dictionary);
      for (int i = 0; i < vecTypes.size(); i++) {
        // Types with no mapping, or with a mapping pattern other than 0, add nothing; only pattern
        // 0 may be cast to Mapping_VPLM_CLASS.
        Mapping entityMapping = mappingManager.getEntityMapping(context, (IVPLMCoreDictionaryType)vecTypes.get(i));
        if (entityMapping != null) {
          if (entityMapping.getPattern() == 0) {
            BusinessType busType = ((Mapping_VPLM_CLASS)entityMapping).getM1Type();
            if (!busTypes.contains(busType.toString())) {
              busTypes.add(busType.toString());
            }
          }
        }

      }

      trace("Policies:");
      for (int i = 0; i < busTypes.size(); i++)
      {
        String busType = (String)busTypes.get(i);

        // The dump prints the policies of one type on a single line, separated by commas.
        String typePolicies = MqlUtil.mqlCommand(context, "print type $1 select policy dump", new String[] { busType });
        String[] sp = StringUtils.split(typePolicies, ",");

        for (int j = 0; j < sp.length; j++)
        {
          // Duplicates across types are dropped and order of first sight is kept: "P1,P2" then
          // "P2,P3" gives polList [P1, P2, P3]. Empty pieces from the split are skipped.
          if ((!polList.contains(sp[j])) && (!sp[j].equals(""))) {
            trace(" > " + sp[j]);
            polList.add(sp[j]);
          }
        }

      }

      // Rows come from the whole static polList, so names added by earlier calls appear again
      // here, because nothing in this method resets the list.
      for (int i = 0; i < polList.size(); i++)
      {
        HashMap map = new HashMap();
        String polName = (String)polList.get(i);
        map.put("name", polName);
        map.put("id", FrameworkUtil.encodeNonAlphaNumeric(polName, charSet));
        result.add(map);
      }
    } catch (Exception ex) {
      throw ex;
    } finally {
      // Runs on success and on exception, so each traceIn is closed by its traceOut.
      traceOut();
    }
    return result;
  }

  /**
   * Returns the "name" of each row in objectList, in the same order, as the values of the policy
   * column.
   */
  public static Vector fillPolicyColumn(Context context, String[] args)
    throws Exception
  {
    Vector columnValues = new Vector();

    HashMap inputHashMap = (HashMap)JPO.unpackArgs(args);
    MapList BusinessObjectList = (MapList)inputHashMap.get("objectList");
    for (int i = 0; i < BusinessObjectList.size(); i++) {
      HashMap objMap = (HashMap)BusinessObjectList.get(i);
      columnValues.addElement(objMap.get("name"));
    }

    return columnValues;
  }

  /**
   * Ignores args and returns one description per polList entry, in polList order, which matches
   * the row order built by getPolicyNames.
   */
  public static Vector fillPolicyDescription(Context context, String[] args)
    throws Exception
  {
    traceIn("AccessJPO.fillPolicyDescription()");
    Vector columnValues = new Vector();
    try {
      for (int i = 0; i < polList.size(); i++) {
        String pol = (String)polList.get(i);
        trace("policy : " + pol);

        String description;
        // Null or empty names get no cell. getPolicyNames never adds an empty name, so the column
        // stays aligned with its rows.
        if ((pol != null) && (!pol.equals(""))) {
          description = MqlUtil.mqlCommand(context, "print policy $1 select description dump", new String[] { pol });
          trace("--> description = " + description);
          columnValues.addElement(description);
        }

      }

    }
    catch (Exception ex)
    {
      throw ex;
    } finally {
      traceOut();
    }
    return columnValues;
  }

  /**
   * Returns one map per rule whose name matches VPLM_*, holding only "name" and no "id".
   */
  public MapList getRuleNames(Context context, String[] args)
    throws Exception
  {
    traceIn("AccessJPO.getRuleNames()");
    MapList result = new MapList();
    try
    {
      // $2 passes "|" as the dump separator; each rule is printed on its own output line.
      String sOutput = MqlUtil.mqlCommand(context, "list rule $1 select name dump $2", new String[] { "VPLM_*", "|" });

      // Each output line becomes one row name exactly as printed, so an empty output yields
      // whatever the split returns for it.
      String[] sp = StringUtils.split(sOutput, "\n");
      for (int i = 0; i < sp.length; i++) {
        String rule = sp[i];
        trace("> rule: " + rule);
        HashMap map = new HashMap();
        map.put("name", rule);
        result.add(map);
      }

    }
    catch (Exception ex)
    {
      throw ex;
    } finally {
      traceOut();
    }
    return result;
  }

  /**
   * Returns the "name" of each row in objectList, in order, as the values of the rule column.
   */
  public static Vector fillRuleColumn(Context context, String[] args)
    throws Exception
  {
    Vector columnValues = new Vector();

    HashMap inputHashMap = (HashMap)JPO.unpackArgs(args);
    MapList BusinessObjectList = (MapList)inputHashMap.get("objectList");
    for (int i = 0; i < BusinessObjectList.size(); i++) {
      HashMap objMap = (HashMap)BusinessObjectList.get(i);
      columnValues.addElement(objMap.get("name"));
    }

    return columnValues;
  }

  /**
   * Returns one map per security command name that the "*" query finds, with the flag set to
   * false.
   */
  public MapList getCommandNames(Context context, String[] args)
    throws Exception
  {
    traceIn("AccessJPO.getCommandNames()");
    MapList result = new MapList();
    try
    {
      Vector list = new Vector();
      // query fills the passed Vector in place with PLMSecurityCommand objects.
      PLMSecurityCommand.query(context, "*", false, list);

      for (int i = 0; i < list.size(); i++) {
        PLMSecurityCommand c = (PLMSecurityCommand)list.get(i);
        String command = c.getCommandName();
        trace("> command: " + command);
        HashMap map = new HashMap();
        map.put("name", command);
        result.add(map);
      }

    }
    catch (Exception ex)
    {
      throw ex;
    } finally {
      traceOut();
    }
    return result;
  }

  /**
   * Returns the "name" of each row in objectList, in order, as the values of the command column.
   */
  public static Vector fillCommandColumn(Context context, String[] args)
    throws Exception
  {
    Vector columnValues = new Vector();

    HashMap inputHashMap = (HashMap)JPO.unpackArgs(args);
    MapList BusinessObjectList = (MapList)inputHashMap.get("objectList");
    for (int i = 0; i < BusinessObjectList.size(); i++) {
      HashMap objMap = (HashMap)BusinessObjectList.get(i);
      columnValues.addElement(objMap.get("name"));
    }

    return columnValues;
  }

  /**
   * Same flow as getCommandNames but calls query with the flag set to true, and traces each entry
   * as a mask.
   */
  public MapList getMaskNames(Context context, String[] args)
    throws Exception
  {
    traceIn("AccessJPO.getMaskNames()");
    MapList result = new MapList();
    try
    {
      Vector list = new Vector();
      PLMSecurityCommand.query(context, "*", true, list);

      for (int i = 0; i < list.size(); i++) {
        PLMSecurityCommand c = (PLMSecurityCommand)list.get(i);
        String command = c.getCommandName();
        trace("> mask: " + command);
        HashMap map = new HashMap();
        map.put("name", command);
        result.add(map);
      }

    }
    catch (Exception ex)
    {
      throw ex;
    } finally {
      traceOut();
    }
    return result;
  }

  /**
   * Returns the "name" of each row in objectList, in order, as the values of the mask column.
   */
  public static Vector fillMaskColumn(Context context, String[] args)
    throws Exception
  {
    Vector columnValues = new Vector();

    HashMap inputHashMap = (HashMap)JPO.unpackArgs(args);
    MapList BusinessObjectList = (MapList)inputHashMap.get("objectList");
    for (int i = 0; i < BusinessObjectList.size(); i++) {
      HashMap objMap = (HashMap)BusinessObjectList.get(i);
      columnValues.addElement(objMap.get("name"));
    }

    return columnValues;
  }

  /**
   * At trace level 1 or higher, writes the message and an opening brace and indents what follows;
   * otherwise does nothing.
   */
  private static void traceIn(String strMsg)
  {
    if (_trace.isTracing(1)) {
      _trace.traceText(strMsg);
      _trace.traceText("{");
      _trace.traceIndent();
    }
  }

  /**
   * Undoes traceIn under the same level-1 check, so entry and exit lines stay balanced.
   */
  private static void traceOut()
  {
    if (_trace.isTracing(1)) {
      _trace.traceUnindent();
      _trace.traceText("}");
    }
  }

  /**
   * Makes no level check of its own; callers use isTraceOn where the detail depends on a level.
   */
  private static void trace(String strMsg) {
    _trace.traceText(strMsg);
  }

  private static boolean isTraceOn(int level) {
    return _trace.isTracing(level);
  }
}
