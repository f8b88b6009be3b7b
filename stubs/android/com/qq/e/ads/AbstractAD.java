// Stand-in for the GDT SDK's AbstractAD.
package com.qq.e.ads;

public abstract class AbstractAD extends LiteAbstractAD {
}
