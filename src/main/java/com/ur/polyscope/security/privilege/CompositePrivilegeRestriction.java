/*
 * Treats several restrictions as one, so the user is restricted if any member restriction reports
 * so, checked in list order.
 */
package com.ur.polyscope.security.privilege;

import com.ur.polyscope.security.PrivilegeRestriction;
import com.ur.polyscope.security.UserAccessState;

import java.util.Arrays;
import java.util.List;

public class CompositePrivilegeRestriction implements PrivilegeRestriction {
    private final List<PrivilegeRestriction> restrictions;

    public CompositePrivilegeRestriction(final PrivilegeRestriction... restrictions) {
        // Arrays.asList gives a fixed-size list backed by the passed array.
        this.restrictions = Arrays.asList(restrictions);
    }

    public CompositePrivilegeRestriction(final List<PrivilegeRestriction> restrictions) {
        this.restrictions = restrictions;
    }

    @Override
    public boolean isRestrictedIn(final UserAccessState userAccessState) {
        // Stops at the first restriction that applies; an empty list means no restriction.
        for (final PrivilegeRestriction restriction : restrictions) {
            if (restriction.isRestrictedIn(userAccessState)) {
                return true;
            }
        }
        return false;
    }
}
