/*
 * Describes a snapshot of which source set the operational mode, which mode is active and which
 * safety type applies. Template holds the three values in final fields, and DEFAULT is the
 * starting state.
 */
package com.ur.polyscope.security;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * An interface describing the state of access: operational mode, its source and the safety type.
 */
public interface UserAccessState {

	OperationalModeSource getOperationalModeSource();
	OperationalMode getOperationalMode();
	SafetyType getSafetyType();
	
	/**
	 * Source NONE makes requiresLoginFor return true for both modes.
	 */
	public static final UserAccessState DEFAULT = new Template( OperationalModeSource.NONE, OperationalMode.MANUAL, SafetyType.NORMAL );
	
	public static class Template implements UserAccessState {
		
		private final OperationalModeSource operationalModeSource;
		private final OperationalMode operationalMode;
		private final SafetyType safetyType;
		
		public Template( OperationalModeSource operationalModeSource, OperationalMode operationalMode, SafetyType safetyType ) {
			this.operationalModeSource = operationalModeSource;
			this.operationalMode = operationalMode;
			this.safetyType = safetyType;
		}
		
		@Override
		public OperationalModeSource getOperationalModeSource() {
			return operationalModeSource;
		}

		@Override
		public OperationalMode getOperationalMode() {
			return operationalMode;
		}
		
		@Override
		public SafetyType getSafetyType() {
			return safetyType;
		}
		
		@Override
		public boolean equals( Object that ) {
			// Compares the three getter values against any UserAccessState implementation, not
			// only Template; a null or other type yields false.
			if ( that instanceof UserAccessState ) {
				UserAccessState thatState = (UserAccessState)that;
				return new EqualsBuilder()
					.append( getOperationalModeSource(), thatState.getOperationalModeSource() )
					.append( getOperationalMode(), thatState.getOperationalMode() )
					.append( getSafetyType(), thatState.getSafetyType() )
					.isEquals();
			}
			
			return false;
		}
		
		@Override
		public int hashCode() {
			// Hashes the same three values that equals compares, so equal Template states share a
			// hash code.
			return new HashCodeBuilder()
				.append( getOperationalModeSource() )
				.append( getOperationalMode() )
				.append( getSafetyType() )
				.toHashCode();
		}
		
		@Override
		public String toString() {
			// Appends the values without field names, in source, mode, safety order.
			return new ToStringBuilder( this )
				.append( operationalModeSource )
				.append( operationalMode )
				.append( safetyType )
				.toString();
		}
	}
}
