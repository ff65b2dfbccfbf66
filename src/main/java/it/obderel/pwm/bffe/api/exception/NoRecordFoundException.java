/*
 * Unchecked exception type with no fields, message or constructors of its own.
 */
package it.obderel.pwm.bffe.api.exception;

public class NoRecordFoundException extends RuntimeException{
}
