/*
 * Column names for the bundled SQLite table, plus the server and local folder names that Comunes
 * combines into download URLs and storage paths.
 */
package com.dalravik.tonosdivertidos.comunes;

public class Constantes {

    //Sql funny.sqlite
    public static final String KEY_TABLE1_ID = "FileName";
    public static final String KEY_TABLE1_COL1 = "nombre";//que es la carpeta o la categoria de los ficheros
    public static final String KEY_TABLE1_COL2 = "Title";
    public static final String KEY_TABLE1_COL3 = "Album";
    public static final String KEY_TABLE1_COL4 = "Genre";
    public static final String KEY_TABLE1_COL5 = "Idioma";


    //APLICACION pedos
    public static String server1 = "http://funnysounds.example/";
    /**
     * carpetaServer is a path segment on the server, while localFolder is the directory under
     * external storage that Download and CheckExist use.
     */
    public static String carpetaServer = "FunnySounds";
    public static String localFolder = "FunnySounds";
    public static String phpfile = "playerFunny.php";
    public static String phpjson = "ListadoDirectoriosJson.php";
}
