/*
 * Empty package-private class with no fields or methods.
 */
package com.peldavel.primes.data;

class Placeholder {
}
