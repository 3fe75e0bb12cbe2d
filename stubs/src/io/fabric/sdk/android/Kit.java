// Stand-in for Fabric (io.fabric.sdk.android), a crash-reporting service this host cannot reach.
package io.fabric.sdk.android;

public abstract class Kit {
}
