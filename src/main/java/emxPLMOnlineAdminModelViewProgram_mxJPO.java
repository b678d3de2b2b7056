/*
 * Builds the data for an admin view of the data model. getReferenceNames maps every dictionary
 * type with a class mapping to its M1 business type. getInstanceNames maps instance-kind types to
 * their M1 relationships. Both store the distinct names in static lists and return rows with
 * "name" and an encoded "id". fillReferenceDescription and fillInstanceDescription read those
 * lists and ask MQL for each description, so they depend on the matching getter having run first
 * in this JVM. fillReferenceOrInstanceColumn serves the name column for both kinds.
 */
import com.dassault_systemes.vplmcoredictionaryinterfaces.IVPLMCoreDictionary;
import com.dassault_systemes.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryModeler;
import com.dassault_systemes.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryType;
import com.dassault_systemes.vplmcoredictionaryinterfaces.VPLMCoreDictionaryFactory;
import com.matrixone.apps.domain.util.FrameworkUtil;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.apps.framework.ui.ProgramCallable;
import com.matrixone.jsystem.traces.CATIMonitor;
import com.matrixone.jsystem.traces.CATMonitorManager;
import com.matrixone.vplm.m1mapping.Mapping;
import com.matrixone.vplm.m1mapping.MappingManager;
import com.matrixone.vplm.m1mapping.Mapping_VPLM_CLASS;
import com.matrixone.vplm.m1mapping.Mapping_VPLM_REL;
import com.matrixone.vplm.m1mapping.Mapping_VPLM_REL_ITF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import matrix.db.BusinessType;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.db.RelationshipType;

public class emxPLMOnlineAdminModelViewProgram_mxJPO
{
  // Filled by the get*Names methods and read by the matching fill*Description methods
  public static ArrayList busTypes = new ArrayList();
  /**
   * Holds distinct M1 relationship names in first-found order; both the instance rows and their
   * descriptions follow this order.
   */
  public static ArrayList busRelationships = new ArrayList();

  private static final CATIMonitor _trace = CATMonitorManager.get("SecurityJPO");

  public emxPLMOnlineAdminModelViewProgram_mxJPO(Context context, String[] args)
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
   * Returns one map per distinct M1 business type of a class-mapped (pattern 0) dictionary type.
   * Each map has "name" and an "id" encoded with the request's charSet.
   */
  @ProgramCallable
  public MapList getReferenceNames(Context context, String[] args)
    throws Exception
  {
    traceIn("ModelJPO.getReferenceNames()");
    MapList result = new MapList();
    try
    {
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
        // Keeps types in modeler order, so busTypes is filled in that order.
        vecTypes.addAll(modelerTypes);
      }

      // Collect the distinct M1 business types of class-mapped (pattern 0) types
      MappingManager mappingManager = MappingManager.getMappingManager(dictionary);
      for (int i = 0; i < vecTypes.size(); i++) {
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

      // Rows come from all of busTypes, including names added by earlier calls, because the list
      // is static and is not reset here.
      for (int i = 0; i < busTypes.size(); i++)
      {
        HashMap map = new HashMap();
        String busType = (String)busTypes.get(i);
        map.put("name", busType);
        map.put("id", FrameworkUtil.encodeNonAlphaNumeric(busType, charSet));
        result.add(map);
      }
    } catch (Exception ex) {
      throw ex;
    } finally {
      traceOut();
    }
    return result;
  }

  /**
   * Returns one map per distinct M1 relationship behind an instance-kind dictionary type, with
   * "name" and an encoded "id".
   */
  @ProgramCallable
  public MapList getInstanceNames(Context context, String[] args)
    throws Exception
  {
    traceIn("ModelJPO.getInstanceNames()");
    MapList result = new MapList();
    try
    {
      HashMap hmArguments = (HashMap)JPO.unpackArgs(args);
      String charSet = (String)hmArguments.get("charSet");

      ArrayList vecTypes = new ArrayList();
      IVPLMCoreDictionary dictionary = VPLMCoreDictionaryFactory.createInstance().getDictionary();
      List vecModelers = dictionary.getModelers();

      for (int i = 0; i < vecModelers.size(); i++) {
        List modelerTypes = ((IVPLMCoreDictionaryModeler)vecModelers.get(i)).getTypes();
        for (int j = 0; j < modelerTypes.size(); j++) {
          IVPLMCoreDictionaryType vplmType = (IVPLMCoreDictionaryType)modelerTypes.get(j);
          String coreType = vplmType.getCoreType();
          // Only types whose core type is PLMCoreInstance or PLMCoreRepInstance are kept; a null
          // core type is skipped.
          if ((coreType != null) && ((coreType.equals("PLMCoreInstance")) || (coreType.equals("PLMCoreRepInstance")))) {
            vecTypes.add(vplmType);
          }
        }
      }

      MappingManager mappingManager = MappingManager.getMappingManager(dictionary);
      for (int i = 0; i < vecTypes.size(); i++) {
        IVPLMCoreDictionaryType type = (IVPLMCoreDictionaryType)vecTypes.get(i);
        Mapping entityMapping = mappingManager.getEntityMapping(context, type);
        // Instances are mapped as relationships (pattern 2) or as relationship interfaces (pattern 3)
        int mappingType = MappingManager.newInstanceMapping() ? 2 : 3;

        if ((entityMapping != null) && (entityMapping.getPattern() == mappingType)) {
          if (isTraceOn(3)) {
            trace("type[" + i + "]: " + type.getName() + "    => " + entityMapping.toString());
          }

          // The cast must match the pattern checked above: true means pattern 2 and
          // Mapping_VPLM_REL, false means pattern 3 and Mapping_VPLM_REL_ITF. A mismatch would
          // throw ClassCastException.
          RelationshipType relationship = MappingManager.newInstanceMapping() ? ((Mapping_VPLM_REL)entityMapping).getM1Relationship() : ((Mapping_VPLM_REL_ITF)entityMapping).getM1Relationship();

          // Deduplicates by name string, so two instance types that share a relationship give one
          // row.
          if (!busRelationships.contains(relationship.toString())) {
            if (isTraceOn(2)) {
              trace("  => " + relationship.toString());
            }
            busRelationships.add(relationship.toString());
          }
        }
      }

      for (int i = 0; i < busRelationships.size(); i++) {
        HashMap map = new HashMap();
        String relationship = (String)busRelationships.get(i);
        map.put("name", relationship);
        map.put("id", FrameworkUtil.encodeNonAlphaNumeric(relationship, charSet));
        result.add(map);
      }
    } catch (Exception ex) {
      throw ex;
    } finally {
      traceOut();
    }
    return result;
  }

  /**
   * Returns the "name" of each row in objectList, in order; it serves both the reference and the
   * instance tables.
   */
  public static Vector fillReferenceOrInstanceColumn(Context context, String[] args)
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
   * Ignores args and returns one type description per busTypes entry, in busTypes order, to line
   * up with the rows of getReferenceNames.
   */
  public static Vector fillReferenceDescription(Context context, String[] args)
    throws Exception
  {
    traceIn("AccessJPO.fillReferenceDescription()");
    Vector columnValues = new Vector();
    try {
      for (int i = 0; i < busTypes.size(); i++) {
        String bustype = (String)busTypes.get(i);

        if ((bustype != null) && (!bustype.equals(""))) {
          try {
            columnValues.addElement(MqlUtil.mqlCommand(context, "print type $1 select description dump", new String[] { bustype }));
          } catch (Exception e) {
            System.out.println("Exception: " + e);
          }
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
   * Ignores args and returns one relationship description per busRelationships entry, in order, to
   * line up with the rows of getInstanceNames.
   */
  public static Vector fillInstanceDescription(Context context, String[] args)
    throws Exception
  {
    traceIn("AccessJPO.fillInstanceDescription()");
    Vector columnValues = new Vector();
    try {
      for (int i = 0; i < busRelationships.size(); i++) {
        String rel = (String)busRelationships.get(i);

        if ((rel != null) && (!rel.equals(""))) {
          try {
            columnValues.addElement(MqlUtil.mqlCommand(context, "print relationship $1 select description dump", new String[] { rel }));
          } catch (Exception e) {
            System.out.println("Exception: " + e);
          }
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
   * At trace level 1 or higher, writes the message and an opening brace and indents; paired with
   * traceOut in each finally block.
   */
  private static void traceIn(String strMsg)
  {
    if (_trace.isTracing(1)) {
      _trace.traceText(strMsg);
      _trace.traceText("{");
      _trace.traceIndent();
    }
  }

  private static void traceOut()
  {
    if (_trace.isTracing(1)) {
      _trace.traceUnindent();
      _trace.traceText("}");
    }
  }

  private static void trace(String strMsg) {
    _trace.traceText(strMsg);
  }

  private static boolean isTraceOn(int level) {
    return _trace.isTracing(level);
  }
}
