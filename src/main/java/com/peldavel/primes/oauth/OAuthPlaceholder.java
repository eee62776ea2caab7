/*
 * Declares an empty package-private class with no members.
 */
package com.peldavel.primes.oauth;

class OAuthPlaceholder {
}
