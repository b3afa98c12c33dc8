/*
 * Groups empty nested classes per module (Auth, UCenter, HourRoom, GHotel, Minsu, Home, Hotel,
 * Flutter), each holding Service or FragmentService classes with no members, so only their class
 * identities are available to code that refers to them.
 */
package com.velralio.lib.common.config;

public class ServiceConfig {

    public static class Auth {
        public static class Service {
        }
    }

    public static class UCenter {
        public static class Service {
        }

        public static class FragmentService {
        }
    }

    public static class HourRoom {

        public static class FragmentService {
        }
    }

    public static class GHotel {

        public static class FragmentService {
        }
    }

    public static class Minsu {

        public static class FragmentService {
        }
    }

    public static class Home {

        public static class FragmentService {
        }
    }


    public static class Hotel {

        public static class Service {
        }
    }

    public static class Flutter {
        public static class Service {
        }
    }
}
