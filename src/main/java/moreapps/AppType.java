/*
 * The catalog's type names; catalog lines must spell these exactly.
 */
package moreapps;

public enum AppType { GeneralApp, DevApp, GameApp }
