package tech.eltelin.ragdoll.config;

/**
 * Type of ExceptionProcessor's mode setting. No mode is defined yet.
 */
public enum PrintMode {
}
