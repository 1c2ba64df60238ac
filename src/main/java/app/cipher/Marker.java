/*
 * Empty type for the callback passed into each entry; it declares no methods.
 */
package app.cipher;

interface Marker {}
