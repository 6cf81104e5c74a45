/*
 * Declares a class with no fields, constructors or methods.
 */
package org.cytato.execution.refextractservice;

public class RefextractServiceQNames {
}
