package com.ur.polyscope.security;

import com.ur.polyscope.security.privilege.LockablePrivilegeLevel;
import com.ur.security.Privilege;
import com.ur.security.PrivilegeLevelChangeListener;
import com.ur.util.event.Subscription;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A singleton class which is aware about all {@link Privilege}s, keyed by their
 * {@link RestrictedPoint}.
 */
@Singleton
public class Privileges {

	/** Responsible for managing priviliges which lie in the same key group and 
	 * therefore need to be treated in the same way. */
	private final LevelTypeToStrategiesMap levelTypeToStrategies;

	/** Responsible for holding and retrieving the {@link Privilege}s for a given restricted point */
	private final RestrictedPointToPrivilegeMap restrictedPointToPrivilege;
	
	/**
	 * Strategies are grouped by their level type; several may share one type, and all of them
	 * receive the same privileges.
	 */
	@Inject
	public Privileges( final Set<PrivilegeStrategy> strategies ) {
		this.levelTypeToStrategies = new LevelTypeToStrategiesMap();
		this.restrictedPointToPrivilege = new RestrictedPointToPrivilegeMap();

		// Assign strategies to the proper maps
		for (PrivilegeStrategy<?> each : strategies) {
			addStrategy(each);
		}
	}
	
	/**
	 * Adds a {@link PrivilegeStrategy} to be managed by this class under the {@link Class<L>} type.
	 * 
	 * @param strategy The {@link PrivilegeStrategy} to add
	 */
	private <L extends Enum<L>> void addStrategy( final PrivilegeStrategy<L> strategy ) {
		final Class<L> privilegeLevelType = getLevelType( strategy );
		this.levelTypeToStrategies.addStrategy(privilegeLevelType, strategy);
	}

	/**
	 * Registers the {@link Privilege} for the given enumType key by looking up all registered
	 * {@link PrivilegeStrategy} objects for this type.
	 * 
	 * @param levelType The key identifying the {@link PrivilegeStrategy}'s to register the given {@link Privilege}.
	 * @param privilege The privilege to register
	 */
	private <L extends Enum<L>> void registerPrivileges( final Class<L> levelType, Privilege<L> privilege ) { 
		// Only strategies already added are told; all are added in the constructor, before any
		// proxy can be created.
		for (final PrivilegeStrategy<L> each : this.levelTypeToStrategies.getStrategies(levelType)) {
			each.register(privilege);
		}
	}
	
	/**
	 * Swaps the delegate behind the point's proxy instead of replacing the proxy, so holders of
	 * the proxy and its listeners keep working. If the point was never requested, the proxy is
	 * first created and registered; strategies then get update with the proxy.
	 */
	public <L extends Enum<L>> void setPrivilege(final RestrictedPoint<L> restrictedPoint, final Privilege<L> privilege) {
		this.restrictedPointToPrivilege.get(restrictedPoint).set(privilege);		
		for (final PrivilegeStrategy<L> each : this.levelTypeToStrategies.getStrategies(restrictedPoint.getLevelType()))	 {
			each.update(this.restrictedPointToPrivilege.get(restrictedPoint));
		}
	}
	
	/**
	 * Never returns null: an unknown point gets a new proxy at the last enum constant of its level
	 * type.
	 */
	public <L extends Enum<L>> Privilege<L> getPrivilege( RestrictedPoint<L> restrictedPoint) {
		return this.restrictedPointToPrivilege.get(restrictedPoint);
	}
	
	private static <L extends Enum<L>> Class<L> getLevelType( final PrivilegeStrategy<L> privilegeStrategy ) {
		return privilegeStrategy.getLevelType();
	}
	
	/**
	 * Stable handle per restricted point. Reads go through the current delegate, and level
	 * listeners fire only when a call actually changes the level.
	 */
	public class PrivilegeProxy<L extends Enum<L>> implements Privilege<L> {
		
		private final String name;
		private Privilege<L> delegate;
		private final List<PrivilegeLevelChangeListener<L>> listeners;

		public PrivilegeProxy( final String name, final L defaultLevel) {
			this.name = name;
			// Starts on Privilege.Null holding the default level until setPrivilege swaps in a
			// real privilege.
			this.delegate = new Privilege.Null<L>(defaultLevel);
			// CopyOnWriteArrayList lets listeners subscribe or dispose during notification without
			// a ConcurrentModificationException.
			this.listeners = new CopyOnWriteArrayList<PrivilegeLevelChangeListener<L>>();
		}

		@Override
		public L getLevel() {
			return this.delegate.getLevel();
		}

		@Override
		public void addMaximumRestriction( final Object restrictionOwner, final L maximalLevel) {
			// The level is read before and after the delegate call so listeners hear only real
			// changes.
			final L oldLevel = getLevel();
			this.delegate.addMaximumRestriction(restrictionOwner, maximalLevel);
			final L newLevel = getLevel();
			notifyLevelChange( oldLevel, newLevel );
		}

		@Override
		public void removeRestrictions( final Object restrictionOwner ) {
			final L oldLevel = getLevel();
			this.delegate.removeRestrictions(restrictionOwner);
			final L newLevel = getLevel();
			notifyLevelChange( oldLevel, newLevel );
		}

		@Override
		public <T> T get( final Class<T> key) {
			return this.delegate == null ? null : this.delegate.<T>get(key);
		}

		@Override
		public <T> Collection<T> getCollection( final Class<T> key) {
			return this.delegate.<T>getCollection(key);
		}
		
		/**
		 * Package-private so only Privileges swaps delegates. The cast is unchecked; the privilege
		 * must share this proxy's level type.
		 */
		void set( final Privilege<?> privilege) {
			final L oldLevel = getLevel();
			this.delegate = (Privilege<L>) privilege;
			notifyLevelChange(oldLevel, getLevel());
		}
		
		public Subscription addLevelChangeListener( final PrivilegeLevelChangeListener<L> listener) {
			// Adding the same listener twice keeps one entry, so disposing any returned
			// subscription removes it.
			if ( ! listeners.contains( listener ) ) {
				listeners.add( listener ) ;
			}
			
			return new Subscription() {
				@Override
				public void dispose() {
					listeners.remove( listener );
				}
			};
		}
		
		private void notifyLevelChange( final L oldLevel, final L newLevel ) {
			// Enum constants are singletons, so reference comparison detects a level change.
			if ( oldLevel != newLevel ) {
				for ( PrivilegeLevelChangeListener<L> each : listeners ) {
					each.levelChanged( oldLevel, newLevel);
				}
				
			}
		}
		
		@Override
		public String toString() {
			return name + ": " + getLevel();
		}
	}
	
	/** 
	 * Placeholder strategy so that the injected set of privilege strategies is never empty.
	 */
	public static class PlaceHolderStrategy implements PrivilegeStrategy<LockablePrivilegeLevel>{

		@Override
		public Class<LockablePrivilegeLevel> getLevelType() {
			return LockablePrivilegeLevel.class;
		}

		/**
		 * Register and update do nothing, so the placeholder never affects any privilege level.
		 */
		@Override
		public void register(Privilege<LockablePrivilegeLevel> privilege) {
		}

		@Override
		public void update( Privilege<LockablePrivilegeLevel> privilege) {
			
		}
	}
	
	/**
	 * This class manages a set of {@link PrivilegeStrategy}s under a common map key of
	 * {@link Class<L>} type. While the specified strategies can have a range of concrete
	 * enum type values, they need to extend {@link Enum<L>}.
	 */
	private class LevelTypeToStrategiesMap {
		
		/**
		 * Keys are level classes; values are untyped so strategies of different enum types share
		 * one map. addStrategy keeps each list matching its key's type.
		 */
		private final Map<Object, Collection<Object>> map;
		
		LevelTypeToStrategiesMap() {
			this.map = new HashMap<Object, Collection<Object>>();
		}
		
		<L extends Enum<L>> void addStrategy(final Class<L> levelType, final PrivilegeStrategy<L> strategy) {
			if(this.map.get(levelType) == null) {
				this.map.put(levelType, new ArrayList<Object>());
			}
			this.map.get(levelType).add( strategy );
		}
		
		<L extends Enum<L>> Iterable<PrivilegeStrategy<L>> getStrategies( final Class<L> levelType ) {
			// Returns a fresh list, so callers iterate a copy; an unknown level type yields an
			// empty list.
			List<PrivilegeStrategy<L>> result = new ArrayList<PrivilegeStrategy<L>>();
			Collection<Object> strategies = this.map.get(levelType);
			
			if (strategies != null) {
				for( final Object each : strategies ) {
					result.add((PrivilegeStrategy<L>)each); // Cast is safe
				}
			}
			return result;
		}
	}
	
	private class RestrictedPointToPrivilegeMap {
		
		/**
		 * The shown points compare by identity, so each point must be one shared instance to map
		 * to one proxy.
		 */
		private final Map<Object, Object> map;
		
		RestrictedPointToPrivilegeMap() {
			this.map = new HashMap<Object, Object>();
		}
		
		<L extends Enum<L>> void put(final RestrictedPoint<L> point, final PrivilegeProxy<L> privilege) {
			this.map.put(point, privilege);
		}
		
		<L extends Enum<L>> PrivilegeProxy<L> get(final RestrictedPoint<L> point) {
			// Missing proxies are created on first lookup, so every read and write of a point
			// shares one proxy.
			PrivilegeProxy<L> result = (PrivilegeProxy<L>)map.get(point); // Cast is safe
			
			if ( result == null ) {
				Class<L> levelType = point.getLevelType();
				L defaultLevel = getDefaultLevel(levelType);
				result = new PrivilegeProxy<L>(point.name(), defaultLevel);
				// Stored before registering, so a strategy that looks the point up during register
				// finds this proxy rather than creating a second one.
				Privileges.this.restrictedPointToPrivilege.put(point, result);
				registerPrivileges(levelType, result);
			}
			
			return result;
		}
		
		/**
		 * Example: SpeedSliderMode defaults to UNRESTRICTED and FreedriveModeAvailability to
		 * ALWAYS. A non-enum class yields null constants and an empty enum yields none; both are
		 * rejected.
		 */
		private <L> L getDefaultLevel(final Class<L> levelType) {
			L[] levels = levelType.getEnumConstants();
			if ( levels == null || levels.length == 0 ) {
				throw new IllegalArgumentException( "At least one level enum constant is required" );
			}
			// The last enum constant is used as the default level
			return levels[levels.length-1];
		}
	}
}
