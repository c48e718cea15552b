/*
 * Tests run each query helper against a live database: every data test first rebuilds a two-row
 * table (1 'a', 2 'b') under its own name, acts through one query method, and checks the outcome
 * by reading names back with a SELECT by id. Shared helpers build the tables and the row maps, and
 * a final test checks that a missing table reaches the caller as SQLException.
 */
package qs;

import static org.junit.Assert.*;

import java.sql.*;
import java.util.HashMap;
import org.junit.Test;

// Runs against the database that db/start.sh starts; each test has a table of its own
public class QSTest {

    private final QS qs = new QS();

    private void createTable(String pTable) throws SQLException {
        qs.sendQueryUpdate("DROP TABLE IF EXISTS " + pTable);
        qs.sendQueryUpdate("CREATE TABLE " + pTable + " (id INT PRIMARY KEY, name VARCHAR(40))");
        qs.sendQueryUpdate("INSERT INTO " + pTable + " VALUES (1,'a'),(2,'b')");
    }

    /**
     * Returns null when no row has that id, so a failed write shows up as an assertion mismatch
     * instead of an exception.
     */
    private String nameOf(String pTable, int pId) throws SQLException {
        ResultSet rs = qs.sendQuery("SELECT name FROM " + pTable + " WHERE id=" + pId);
        return rs.next() ? rs.getString("name") : null;
    }

    private HashMap<String, String> row(String pId, String pName) {
        HashMap<String, String> tMap = new HashMap<>();
        tMap.put("name", pName);
        tMap.put("id", pId);
        return tMap;
    }

    @Test
    public void connectsToDbRetail() throws SQLException {
        try (Connection con = database.getConnection()) {
            assertEquals("db_retail", con.getCatalog());
        }
    }

    @Test
    public void updateStatementAndQueryReadRows() throws SQLException {
        createTable("t_query");
        assertEquals(1, qs.sendQueryUpdate("UPDATE t_query SET name='c' WHERE id=2"));
        ResultSet rs = qs.sendQuery("SELECT name FROM t_query ORDER BY id");
        assertTrue(rs.next() && rs.getString(1).equals("a"));
        assertTrue(rs.next() && rs.getString(1).equals("c"));
        assertFalse(rs.next());
    }

    @Test
    public void mapInsertKeepsQuotedValue() throws SQLException {
        createTable("t_insert");
        // The apostrophe checks that the value reaches the table intact, and the return of 1 is
        // the inserted row count.
        assertEquals(1, qs.sendQueryInsert(row("3", "O'Brien"), "t_insert"));
        assertEquals("O'Brien", nameOf("t_insert", 3));
    }

    @Test
    public void mapUpdateChangesOnlyWhereRows() throws SQLException {
        createTable("t_update");
        // Every map key becomes a column to set, so id changes too: row 2 becomes id 5 with name
        // z, and row 1 is left untouched.
        assertEquals(1, qs.sendQueryUpdate(row("5", "z"), "t_update", "id=2"));
        assertEquals("a", nameOf("t_update", 1));
        assertEquals("z", nameOf("t_update", 5));
    }

    @Test
    public void preparedStatementExecutes() throws SQLException {
        createTable("t_prepared");
        PreparedStatement ps = qs.sendQueryInsert("INSERT INTO t_prepared VALUES (3,?)");
        ps.setString(1, "p");
        assertEquals(1, qs.executePrepareStatement(ps));
        assertEquals("p", nameOf("t_prepared", 3));
    }

    @Test
    public void missingTableReachesCallerAsSQLException() {
        assertThrows(SQLException.class, () -> qs.sendQuery("SELECT * FROM t_missing"));
        assertThrows(SQLException.class, () -> qs.sendQueryInsert(row("1", "x"), "t_missing"));
    }
}
