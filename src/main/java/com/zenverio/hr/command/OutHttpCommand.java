package com.zenverio.hr.command;

/**
 * An HttpCommand whose url is an outside address ("outhttp" commands).
 */
public class OutHttpCommand extends HttpCommand {
}
