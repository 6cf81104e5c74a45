/*
 * Empty class that declares no names and no members.
 */
package org.cytato.execution.indexerservice;

public class IndexerServiceQNames
{
}
