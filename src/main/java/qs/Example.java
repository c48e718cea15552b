/*
 * Creates a fresh example_item table, fills it through two map-based inserts, a map-based update
 * and a prepared statement, then prints every row ordered by id; the expected output is 1 pen, 2
 * big book, 3 bag.
 */
package qs;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

// Example on a table of its own in db_retail; start the database with db/start.sh first
public class Example {

    public static void main(String[] args) throws Exception {
        QS qs = new QS();
        qs.sendQueryUpdate("DROP TABLE IF EXISTS example_item");
        qs.sendQueryUpdate("CREATE TABLE example_item (id INT PRIMARY KEY, name VARCHAR(40))");
        HashMap<String, String> tMap = new HashMap<>();
        tMap.put("id", "1");
        tMap.put("name", "pen");
        qs.sendQueryInsert(tMap, "example_item");
        tMap.put("id", "2");
        tMap.put("name", "book");
        qs.sendQueryInsert(tMap, "example_item");
        // Cleared so the update sets only name; a leftover id key would also be written as a
        // column.
        tMap.clear();
        tMap.put("name", "big book");
        qs.sendQueryUpdate(tMap, "example_item", "id=2");
        PreparedStatement ps = qs.sendQueryInsert("INSERT INTO example_item VALUES (3,?)");
        ps.setString(1, "bag");
        qs.executePrepareStatement(ps);
        ResultSet rs = qs.sendQuery("SELECT id, name FROM example_item ORDER BY id");
        while (rs.next()) {
            System.out.println(rs.getInt("id") + " " + rs.getString("name"));
        }
    }
}
