/*
 * Combines BaseContract and SharedContract into one interface that declares no members of its own.
 */
package app.contract;

public interface ServiceContract extends BaseContract, shared.SharedContract {}
