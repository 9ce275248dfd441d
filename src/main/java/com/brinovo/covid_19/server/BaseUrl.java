/*
 * Holds the server endpoints. The base and COVID API addresses can be overridden through system
 * properties; the paths are joined to the base once, when the class loads.
 */
package com.brinovo.covid_19.server;

public class BaseUrl {
    public static String baseUrl=System.getProperty("baseUrl", "http://203.0.113.10:5000/");
    public static String registrasi=baseUrl+"user/register";
    public static String login=baseUrl+"user/login";
    public static String usersBiasaCekOdp=baseUrl+"odp/cekodp";
    public static String usersOdp=baseUrl+"user/updatelocation/";
    public static String getApiCovid=System.getProperty("apiCovid", "https://indonesia-covid-19.mathdro.id/api/provinsi");

}
