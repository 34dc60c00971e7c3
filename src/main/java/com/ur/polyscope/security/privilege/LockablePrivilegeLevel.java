/*
 * Lists three access outcomes for a privilege: denied, locked and allowed.
 */
package com.ur.polyscope.security.privilege;

public enum LockablePrivilegeLevel {
    DENIED,
    LOCKED,
    ALLOWED
}
