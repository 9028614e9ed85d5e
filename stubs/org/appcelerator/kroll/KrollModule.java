// Plain stand-in for the Titanium runtime: the base of a module.
package org.appcelerator.kroll;

public class KrollModule extends KrollProxy {}
