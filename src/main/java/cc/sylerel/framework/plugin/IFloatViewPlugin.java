/*
 * Empty interface that declares no methods.
 */
package cc.sylerel.framework.plugin;

public abstract interface IFloatViewPlugin
{
}
