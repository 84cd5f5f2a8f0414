/*
 * An empty common supertype extended by the three floor-type interfaces; it adds no methods.
 */
package com.jd.lib.enjoybuy.bean;

public interface IBaseFloor {
}
