package com.ur.polyscope.security.facade;

/**
 * Generates and notifies the message server - whenever one is ready - about important information/changes in the system
 *
 */
public interface RobotMessageProducer {

    /**
     * Generates the robot message for the specified operational mode change
     * Also notifies the message server that there is an important message that needs attention
     * @param message - the message text for the event
     */
    void generateAndNotify(String message);
}
