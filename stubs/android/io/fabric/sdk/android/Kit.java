// Stand-in for Fabric (Kit): the base of the kits handed to Fabric.with; no crash service here.
package io.fabric.sdk.android;

public abstract class Kit {
}
