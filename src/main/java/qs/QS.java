/*
 * Runs SQL against one connection that is fetched once when the class loads and shared by every
 * instance. Map-based inserts and updates take their column names from the map keys, put a ? for
 * each, and executeWithValues binds the map values. Because the map is unchanged and iterated the
 * same way each time, every value lines up with its column. Plain text queries go through a
 * Statement, and the latest one stays in the instance fields.
 */
package qs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

// Helper for sending SQL statements over the shared database connection
public class QS {

    private static final Connection CON = database.getConnection();
    private ResultSet RES;
    private Statement STAT;

    // QueryStatement
    //@param query string
    //@throws SQLException
    @SuppressWarnings("empty-statement")
    public ResultSet sendQuery(String pQuery) throws SQLException {
        // The Statement stays open in a field because closing it would also close the ResultSet
        // returned to the caller.
        STAT = CON.createStatement();
        RES = STAT.executeQuery(pQuery);
        return RES;
    }

    public int sendQueryUpdate(String pQuery) throws SQLException {
        try (Statement tStat = CON.createStatement()) {
            return tStat.executeUpdate(pQuery);
        }

    }

    public int sendQueryInsert(HashMap<String, String> pMap, String pTable) throws SQLException {

        // If iteration yields name then qty, this builds INSERT INTO t (name,qty) VALUES (?,?);
        String tQuery = "INSERT INTO " + pTable + " " + buildQueryInsert(pMap);
        System.out.println("Query: " + tQuery);
        return executeWithValues(tQuery, pMap);

    }

    public int sendQueryUpdate(HashMap<String, String> pMap, String pTable, String pWhere) throws SQLException {
        // pWhere is appended as given, so the ? marks are filled only from pMap's values.
        String tQuery = "UPDATE " + pTable + " SET " + buildQueryUpdate(pMap) + " WHERE " + pWhere;
        return executeWithValues(tQuery, pMap);
    }

    // Prepares the query and binds the map values to its placeholders in map order
    private int executeWithValues(String pQuery, HashMap<String, String> pMap) throws SQLException {
        try (PreparedStatement ps = CON.prepareStatement(pQuery)) {
            int i = 1;
            // The unchanged HashMap yields values() in the same order as entrySet() did in the
            // builders.
            for (String v : pMap.values()) {
                ps.setString(i++, v);
            }
            return ps.executeUpdate();
        }
    }

    // Builds "(field1,field2) VALUES (?,?);" from the map
    private String buildQueryInsert(HashMap<String, String> pMap) {
        String tQuery = "";
        String tTempFieldTarget = "(";
        String tTempValueTarget = "(";
        for (Map.Entry<String, String> entry : pMap.entrySet()) {
            String k = entry.getKey();
            tTempFieldTarget = tTempFieldTarget + k + ",";
            tTempValueTarget = tTempValueTarget + "?,";
        }
        // Trimming the last character removes the trailing comma; with an empty map it removes the
        // opening parenthesis instead.
        tQuery = tTempFieldTarget.substring(0, tTempFieldTarget.length() - 1) + ")" + " VALUES " + tTempValueTarget.substring(0, tTempValueTarget.length() - 1) + ");";
        return tQuery;
    }

    // Builds "field1=?,field2=?" from the map
    private String buildQueryUpdate(HashMap<String, String> pMap) {
        String tQuery = "";
        for (Map.Entry<String, String> entry : pMap.entrySet()) {
            String field = entry.getKey();
            tQuery = tQuery + field + "=?,";
        }
        // With an empty map tQuery is empty, and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        return tQuery.substring(0, tQuery.length() - 1);
    }

    public PreparedStatement sendQueryInsert(String pQuery) throws SQLException {
        // The caller binds the parameters, passes the statement to executePrepareStatement, and
        // closes it.
        return CON.prepareStatement(pQuery);
    }

    public int executePrepareStatement(PreparedStatement pstmnt) throws SQLException {
        return pstmnt.executeUpdate();
    }
}
