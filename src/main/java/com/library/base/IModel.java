/*
 * Empty interface with no methods, so implementing it requires nothing.
 */
package com.library.base;

public interface IModel
{

}
