/*
 * Stand-in for the search library's local result-set resource type (not served).
 */
package org.cytato.common.searchservice.searchlibrary.rsclient.elements;

public class RSResourceLocalType
{
}
