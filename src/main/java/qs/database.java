/*
 * Opens a new JDBC connection on each call, taking the password from the DB_PASSWORD environment
 * variable.
 */
package qs;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

//get connection
public class database {

    private static Connection koneksi;
    

    public static Connection  getConnection() {
        try {
            koneksi=DriverManager.getConnection("jdbc:mysql://localhost:3306/db_retail","root",System.getenv("DB_PASSWORD"));
        } catch (SQLException e) {
            // On failure the field keeps its previous value, which is null before any success, and
            // that value is returned.
            System.out.println("Error When try Connect to Database ... \n"+e.getMessage());
        }
        return koneksi;
    }
}
