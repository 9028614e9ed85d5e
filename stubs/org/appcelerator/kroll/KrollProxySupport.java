// Plain stand-in for the Titanium runtime: what a script binding makes as its native proxy.
package org.appcelerator.kroll;

public interface KrollProxySupport {}
